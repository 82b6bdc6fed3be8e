package unnamed;

import java.util.HashMap;

/** Portuguese text -> {English, Spanish}, read by MainActivity.localize. */
public final class Translations {
    public static final HashMap<String, String[]> map = new HashMap<>();

    static {
        String[][] rows = {
                {"Home", "Home", "Inicio"},
                {"Início", "Home", "Inicio"},
                {"⌂ Início", "⌂ Home", "⌂ Inicio"},
                {"Voltar", "Back", "Volver"},
                {"Esportes", "Sports", "Deportes"},
                {"Busca", "Search", "Buscar"},
                {"Configurações", "Settings", "Ajustes"},
                {"CONFIGURAÇÕES", "SETTINGS", "AJUSTES"},
                {"Conta", "Account", "Cuenta"},
                {"CANAIS", "CHANNELS", "CANALES"},
                {"FILMES", "MOVIES", "PELÍCULAS"},
                {"SÉRIES", "SERIES", "SERIES"},
                {"ANIMES", "ANIME", "ANIMES"},
                {"HISTÓRICO", "HISTORY", "HISTORIAL"},
                {"BUSCA GLOBAL", "GLOBAL SEARCH", "BÚSQUEDA GLOBAL"},
                {"CONTA E SUPORTE", "ACCOUNT AND SUPPORT", "CUENTA Y SOPORTE"},
                {"CONTINUAR ASSISTINDO", "CONTINUE WATCHING", "SEGUIR VIENDO"},
                {"CANAIS RECENTES", "RECENT CHANNELS", "CANALES RECIENTES"},
                {"Limpar histórico", "Clear history", "Borrar historial"},
                {"Buscar nesta seção...", "Search this section...", "Buscar en esta sección..."},
                {"Busque canais, filmes e séries", "Search channels, movies and series", "Busca canales, películas y series"},
                {"Player", "Player", "Reproductor"},
                {"Categorias", "Categories", "Categorías"},
                {"Controle parental", "Parental control", "Control parental"},
                {"Aparência", "Appearance", "Apariencia"},
                {"Sistema", "System", "Sistema"},
                {"ENTRAR", "SIGN IN", "ENTRAR"},
                {"Usuário", "Username", "Usuario"},
                {"Senha", "Password", "Contraseña"},
                {"BEM-VINDO AO MAXPLAY ULTRA", "WELCOME TO MAXPLAY ULTRA", "BIENVENIDO A MAXPLAY ULTRA"},
                {"Seu conteúdo, sua experiência", "Your content, your experience", "Tu contenido, tu experiencia"},
                {"GERAR TESTE GRÁTIS", "GET FREE TRIAL", "GENERAR PRUEBA GRATIS"},
                {"Conectando ao painel...", "Connecting to the panel...", "Conectando al panel..."},
                {"Conectando...", "Connecting...", "Conectando..."},
                {"ATUALIZANDO CONTEÚDO", "UPDATING CONTENT", "ACTUALIZANDO CONTENIDO"},
                {"Carregando informações...", "Loading information...", "Cargando información..."},
                {"Carregando informações da série...", "Loading series information...", "Cargando información de la serie..."},
                {"Carregando programação...", "Loading schedule...", "Cargando programación..."},
                {"Fechar MaxPlay Ultra?", "Close MaxPlay Ultra?", "¿Cerrar MaxPlay Ultra?"},
                {"Sair desta conta?", "Sign out of this account?", "¿Salir de esta cuenta?"},
                {"Sim", "Yes", "Sí"},
                {"Cancelar", "Cancel", "Cancelar"},
                {"Alterar PIN", "Change PIN", "Cambiar PIN"},
                {"PIN atual", "Current PIN", "PIN actual"},
                {"PIN parental", "Parental PIN", "PIN parental"},
                {"Novo PIN (4 a 8 dígitos)", "New PIN (4 to 8 digits)", "Nuevo PIN (4 a 8 dígitos)"},
                {"Aguarde um minuto antes de tentar o PIN novamente.", "Wait one minute before trying the PIN again.", "Espera un minuto antes de volver a intentar el PIN."},
                {"Idioma / Language", "Idioma / Language", "Idioma / Language"},
                {"Tipo de dispositivo", "Device type", "Tipo de dispositivo"},
                {"Automático", "Automatic", "Automático"},
                {"FORMATO AO VIVO", "LIVE FORMAT", "FORMATO EN VIVO"},
                {"Favorito", "Favorite", "Favorito"},
                {"Tela cheia", "Fullscreen", "Pantalla completa"},
                {"Áudio", "Audio", "Audio"},
                {"Legendas", "Subtitles", "Subtítulos"},
        };
        for (String[] row : rows) map.put(row[0], new String[]{row[1], row[2]});
    }
}
